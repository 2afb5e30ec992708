// Stand-in for MaterialStyledDialogs (com.github.javiersantos:material-styled-dialogs), which no Maven
// repository serves: the builder members the app calls. show() builds and shows a real material-dialogs
// MaterialDialog with the title, description, positive button and callback; the header is drawn in the
// header colour as the title's colour.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder builder;

        public Builder(Context context) {
            builder = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            builder.content(description);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            builder.titleColorRes(colorRes);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public MaterialDialog show() {
            return builder.show();
        }
    }
}
