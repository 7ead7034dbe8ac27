package session;

/**
 * The signed-in session's helper that dependency injection hands to the login host
 * (LoginRegisterActivityInjector.setSessionHelper). The host keeps it for the session it opens.
 */
public final class SessionHelper {
}
