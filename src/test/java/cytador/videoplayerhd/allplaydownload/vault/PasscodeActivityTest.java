/*
 * Robolectric tests for the PIN lock: PasscodeActivity with its digit pad, QuestionActivity for
 * the security question and PasswordActivityForget for recovery. Tests seed the PIN, question and
 * answer through SettingPreferences to choose the branch. With no PIN the screen shows an
 * Instruction dialog and asks for a new PIN twice, and with a PIN it unlocks; the ChangePasscode
 * and FromNewSetting extras pick the change and re-ask paths. The helpers start a screen and idle
 * the main looper, type digits and press Done, and check which activity is started next.
 */
package cytador.videoplayerhd.allplaydownload.vault;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cytador.videoplayerhd.allplaydownload.DataActivityMain.DataHideActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasscodeActivity;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.PasswordActivityForget;
import cytador.videoplayerhd.allplaydownload.DataActivityMain.QuestionActivity;
import cytador.videoplayerhd.allplaydownload.DataHideMAinn.SettingPreferences;
import cytador.videoplayerhd.allplaydownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PIN set-up, unlock, change, the question screen and the forgotten-PIN path. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Indexed by digit value, so DIGITS[c - '0'] maps '7' to btn_calc_7.
     */
    private static final int[] DIGITS = {R.id.btn_calc_0, R.id.btn_calc_1, R.id.btn_calc_2, R.id.btn_calc_3, R.id.btn_calc_4,
            R.id.btn_calc_5, R.id.btn_calc_6, R.id.btn_calc_7, R.id.btn_calc_8, R.id.btn_calc_9};

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idled after setup so dialogs and toasts posted while starting are in place before
        // assertions.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private PasscodeActivity passcode(Intent intent) {
        // A null intent means a plain launch with no extras.
        return start(PasscodeActivity.class, intent == null ? new Intent(ctx, PasscodeActivity.class) : intent);
    }

    /** Types the digits, then Done. */
    private static void enter(Activity a, String pin) {
        for (char c : pin.toCharArray()) {
            // pin must hold only the digits 0 to 9; an empty pin presses Done alone.
            a.findViewById(DIGITS[c - '0']).performClick();
        }
        a.findViewById(R.id.btn_calc_done).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static CharSequence title(Activity a) {
        // Assumes the screen is an AppCompatActivity with a support action bar, whose title names
        // the current step.
        return ((AppCompatActivity) a).getSupportActionBar().getTitle();
    }

    private static String dialogTitle() {
        // The latest dialog must be a MaterialDialog, or the cast throws.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    private Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void saveQuestion(Intent intent, String answer) {
        QuestionActivity q = start(QuestionActivity.class, intent);
        ((EditText) q.findViewById(R.id.edit_answer)).setText(answer);
        q.findViewById(R.id.btn_save_question).performClick();
        assertTrue(q.isFinishing());
        // With FromSetting the question screen only closes; otherwise it goes on to the private
        // space.
        if (intent.getBooleanExtra("FromSetting", false)) {
            assertNull(shadowOf(q).getNextStartedActivity());
        } else {
            next(q, DataHideActivity.class);
        }
    }

    @Test
    public void pinSetUpThenQuestionThenPrivateSpace() {
        PasscodeActivity a = passcode(null);
        MaterialDialog instructions = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(instructions.isShowing());
        assertEquals("Instruction", dialogTitle());
        // The Instruction dialog shows on first run, and its positive button closes it.
        instructions.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(instructions.isShowing());

        enter(a, "1234");
        assertEquals("Confirm Password", title(a));
        // A mismatch shows a toast and saves nothing. The third entry, 1234, is then compared with
        // the first, so the first PIN is kept and only the confirmation is retried.
        enter(a, "1243");
        assertEquals("Password Dose Not Match.", ShadowToast.getTextOfLatestToast());
        assertNull(SettingPreferences.getpasscode(ctx));
        enter(a, "1234");
        assertEquals("1234", SettingPreferences.getpasscode(ctx));
        assertTrue(a.isFinishing());
        // The answer " blue " is saved trimmed, and the question defaults to the first of
        // security_questions because the test picks none.
        saveQuestion(next(a, QuestionActivity.class), " blue ");
        assertEquals("blue", SettingPreferences.getsecurityanswer(ctx));
        assertEquals(ctx.getResources().getStringArray(R.array.security_questions)[0], SettingPreferences.getsecurityquestion(ctx));
    }

    @Test
    public void doneOnEmptyFieldShowsInstructionsAgainAndAnEmptyAnswerIsRefused() {
        PasscodeActivity a = passcode(null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        // Done on an empty field opens a fresh Instruction dialog, not the dismissed one, and the
        // title stays on the first step.
        enter(a, "");
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals("Instruction", dialogTitle());
        assertEquals("Enter A 4-Digit Password", title(a));

        QuestionActivity q = start(QuestionActivity.class, new Intent(ctx, QuestionActivity.class));
        ((EditText) q.findViewById(R.id.edit_answer)).setText("   ");
        // An answer of only spaces counts as empty: a toast appears, the screen stays and nothing
        // is saved.
        q.findViewById(R.id.btn_save_question).performClick();
        assertEquals("Please Enter Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        assertNull(SettingPreferences.getsecurityanswer(ctx));
    }

    @Test
    public void unlockWithWrongThenRightPin() {
        SettingPreferences.savepasscode(ctx, "1234");
        SettingPreferences.savesecurityanswer(ctx, "blue");
        PasscodeActivity a = passcode(null);
        // With a PIN saved, no Instruction dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong PIN shows a toast, clears the field and keeps the screen; the right one opens
        // the private space and finishes.
        enter(a, "9999");
        assertEquals("Please Enter Right Password", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.txt_answer)).getText().toString());
        assertFalse(a.isFinishing());
        enter(a, "1234");
        next(a, DataHideActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasscodeTakesOldPinThenNewPinTwice() {
        SettingPreferences.savepasscode(ctx, "1234");
        SettingPreferences.savesecurityanswer(ctx, "blue");
        // Set here as the settings screen does before it launches the PIN screen with
        // ChangePasscode.
        ctx.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("changepass", true).commit();
        PasscodeActivity a = passcode(new Intent(ctx, PasscodeActivity.class).putExtra("ChangePasscode", true));
        assertEquals("Enter A Old Password", title(a));
        // The old PIN leads to the new-PIN step, with the Instruction dialog again. The new PIN is
        // entered twice and saved, and the screen finishes without starting another.
        enter(a, "1234");
        assertEquals("Enter A 4-Digit Password", title(a));
        assertEquals("Instruction", dialogTitle());
        enter(a, "5678");
        assertEquals("Confirm Password", title(a));
        enter(a, "5678");
        assertEquals("5678", SettingPreferences.getpasscode(ctx));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fromNewSettingOpensTheQuestionWhichThenJustCloses() {
        SettingPreferences.savepasscode(ctx, "1234");
        SettingPreferences.savesecurityanswer(ctx, "blue");
        PasscodeActivity a = passcode(new Intent(ctx, PasscodeActivity.class).putExtra("FromNewSetting", true));
        // The right PIN opens the question screen with FromSetting, and saving there replaces the
        // answer.
        enter(a, "1234");
        Intent question = next(a, QuestionActivity.class);
        assertTrue(question.getBooleanExtra("FromSetting", false));
        saveQuestion(question, "green");
        assertEquals("green", SettingPreferences.getsecurityanswer(ctx));
    }

    @Test
    public void forgotPinRefusesAWrongAnswerAndTheRightOneSetsANewPin() {
        SettingPreferences.savepasscode(ctx, "1234");
        SettingPreferences.savesecurityquestion(ctx, "Colour?");
        SettingPreferences.savesecurityanswer(ctx, "Blue");
        PasscodeActivity a = passcode(null);
        // The forgot link finishes this screen and opens recovery, which shows the saved question.
        a.findViewById(R.id.txtForgetPassword).performClick();
        assertTrue(a.isFinishing());
        PasswordActivityForget f = start(PasswordActivityForget.class, next(a, PasswordActivityForget.class));
        assertEquals("Colour?", ((TextView) f.findViewById(R.id.txt_question)).getText().toString());
        EditText answer = f.findViewById(R.id.edit_answer);
        // A wrong answer shows a toast, clears the field and leaves the PIN unchanged.
        answer.setText("red");
        f.findViewById(R.id.btn_check_answer).performClick();
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", answer.getText().toString());
        assertEquals("1234", SettingPreferences.getpasscode(ctx));
        // " blue " is accepted for the saved "Blue", so surrounding spaces and letter case do not
        // count here; success clears the PIN.
        answer.setText(" blue ");
        f.findViewById(R.id.btn_check_answer).performClick();
        assertNull(SettingPreferences.getpasscode(ctx));

        // The PIN screen opened by recovery then acts as on first run: instructions, the new PIN
        // twice, then the private space.
        PasscodeActivity reset = start(PasscodeActivity.class, next(f, PasscodeActivity.class));
        assertEquals("Instruction", dialogTitle());
        enter(reset, "4321");
        enter(reset, "4321");
        assertEquals("4321", SettingPreferences.getpasscode(ctx));
        next(reset, DataHideActivity.class);
    }

    @Test
    public void withoutAnAnswerForgotOnlyShowsTheInstructionsAndUnlockAsksTheQuestion() {
        // Only a PIN is saved, with no answer.
        SettingPreferences.savepasscode(ctx, "1234");
        PasscodeActivity a = passcode(null);
        // Without an answer the forgot link only shows the instructions and starts nothing.
        a.findViewById(R.id.txtForgetPassword).performClick();
        assertEquals("Instruction", dialogTitle());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Unlocking then asks for the question without FromSetting, so saving it would go on to
        // the private space.
        enter(a, "1234");
        assertFalse(next(a, QuestionActivity.class).hasExtra("FromSetting"));
    }
}
