/*
 * Empty marker event that LoginManager posts on the default EventBus after storing a user.
 */
package event;

public class LoginSuccessEvent {
}
