package app.reflect;

public final class Intrinsics {
    /**
     * Throws a NullPointerException naming the calling method when the value is 0.
     */
    public static void checkParameterNotNull(int paramValue, String paramName) {
        if (paramValue == 0) {
            // Frame 0 is Thread.getStackTrace and 1 this check, so 2 is the method to report.
            // Adding or removing a call layer in between changes which method is named.
            StackTraceElement element = Thread.currentThread().getStackTrace()[2];
            NullPointerException e = new NullPointerException("Parameter specified as non-null is null: method "
                    + element.getClassName() + "." + element.getMethodName()
                    + ", parameter " + paramName
            );
            Checks.sanitizeStackTrace(e);
            throw e;
        }
    }
}
