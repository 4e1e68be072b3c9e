/*
 * A mutable static; the tests show it picking the privacy link, with case ignored.
 */
package duia.duiaapp.login.core.helper;

public class LoginConfig {
    /** The server environment: rdtest, test or release. */
    public static String api_env = "release";
}
