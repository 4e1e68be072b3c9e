/*
 * A compile-time constant, so changing it needs a rebuild, unlike LoginOnlineHelper's switch.
 */
package duia.duiaapp.login.core.constant;

public class LoginConstants {
    /** One-key login is built in; LoginOnlineHelper's switch decides whether it is used. */
    public static final boolean LOING_ONEKEYLOGIN = true;
}
