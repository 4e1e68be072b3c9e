/*
 * User model holding only the mobile number, through plain accessors.
 */
package duia.duiaapp.login.core.model;

public class UserInfoEntity {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
