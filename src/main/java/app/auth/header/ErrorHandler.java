package app.auth.header;

/**
 * Marks the object that handles failed sign-in sessions for the network layer (the session
 * credentials holder); it declares no members.
 */
public interface ErrorHandler {
}
