package app.background;

import d.a.a.a.b_2;

/**
 * Shared listener with no behaviour, used where a callback is required but its result is ignored.
 */
public final class EmptyAcknowledgeListener implements b_2 {
    public static final EmptyAcknowledgeListener instance = new EmptyAcknowledgeListener();
}
