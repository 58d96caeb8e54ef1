// Stand-in for an R8-outlined string concatenation (renamed) that the merged JSON readers build their errors with.
package app.channel;

public final class ErrorMessages {
    private ErrorMessages() {
    }

    /** The prefix followed by what the builder holds: "Missing required properties:" + " filename". */
    public static String join(StringBuilder builder, String prefix) {
        return prefix + builder;
    }

    /** The same, under its other name. */
    public static String concat(StringBuilder builder, String prefix) {
        return join(builder, prefix);
    }
}
