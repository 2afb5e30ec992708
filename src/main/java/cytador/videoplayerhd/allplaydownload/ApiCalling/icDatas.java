/*
 * A bean for one promoted app: its icon address, display name and package name. The package name
 * is used to build the store link when the app's grid cell is tapped.
 */
package cytador.videoplayerhd.allplaydownload.ApiCalling;

/**
 * One promo app of the "more apps" grid, filled from the api.php reply.
 */
public class icDatas {

    private String app_icon;
    private String app_name;
    private String package_name;

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
