// Stand-in for the imaging API's user credentials.
package oracle.imaging;

/**
 * Credentials handed to ServicesFactory.login.
 */
public interface UserToken {
    String getUserName();
}
