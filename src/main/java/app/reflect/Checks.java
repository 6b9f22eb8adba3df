package app.reflect;

import android.net.Uri;

import androidx.lifecycle.q_2;

import java.util.Arrays;
import java.util.Map;

import t6.u_2;

import u3.ek1;
import u3.mt2;
import u3.o2_2;
import u3.o3_2;
import u3.pt2;
import u3.qt2;
import u3.s3_2;
import u3.sc0;
import u3.tr1;
import u3.yk0;

public final class Checks implements qt2, ek1 {
    public static final q_2 COMPLETING_ALREADY = new q_2("COMPLETING_ALREADY", 10);
    public static final q_2 COMPLETING_WAITING_CHILDREN = new q_2("COMPLETING_WAITING_CHILDREN", 10);
    public static final q_2 COMPLETING_RETRY = new q_2("COMPLETING_RETRY", 10);
    public static final q_2 TOO_LATE_TO_CANCEL = new q_2("TOO_LATE_TO_CANCEL", 10);
    public static final q_2 SEALED = new q_2("SEALED", 10);
    public static final u_2 SHARED_DEFAULT = new u_2();
    public static final Checks INSTANCE = new Checks();
    public static final yk0 SHARED_ZERO = new yk0(0);
    public static final Checks SECOND_INSTANCE = new Checks();

    public static void checkNotNull(Object object) {
        if (object == null) {
            NullPointerException e = new NullPointerException();
            // Frames from Checks are cut so the trace starts at the caller.
            sanitizeStackTrace(e);
            throw e;
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            NullPointerException e = new NullPointerException(message + " must not be null");
            sanitizeStackTrace(e);
            throw e;
        }
    }

    public static void checkNotNullParameter(Object paramValue, String paramName) {
        if (paramValue == null) {
            // Frame 0 is Thread.getStackTrace and 1 this check, so 2 is the method whose
            // parameter was null.
            StackTraceElement element = Thread.currentThread().getStackTrace()[2];
            NullPointerException e = new NullPointerException("Parameter specified as non-null is null: method "
                    + element.getClassName() + "." + element.getMethodName()
                    + ", parameter " + paramName
            );
            sanitizeStackTrace(e);
            throw e;
        }
    }

    /**
     * Compares the two given nullable values,
     * specialized for the case when one and/or the other value is null.
     * For not null values the comparison algorithm of the values is used.
     *
     * @return true if the values are equal, false otherwise
     */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and a null and a non-null are not. Otherwise the equals of first
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws a NullPointerException with the given message if the value is null.
     */
    public static void checkNotNullMessage(Object value, String message) {
        if (value == null) {
            NullPointerException e = new NullPointerException(message);
            sanitizeStackTrace(e);
            throw e;
        }
    }

    public static String toString(String s, Object o) {
        // String concatenation renders a null o as "null".
        return s + o;
    }

    /**
     * Drops the stack frames up to and including the last one from this class.
     */
    public static Throwable sanitizeStackTrace(Throwable throwable) {
        // Drops only frames whose class is exactly Checks, up to the last one. Example:
        // [Checks.checkNotNull, Foo.bar, Main.run] becomes [Foo.bar, Main.run]. With no Checks
        // frame, lastIntrinsic stays -1 and the trace is kept whole.
        String classNameToDrop = Checks.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    /**
     * Ignores uri and map and returns the fresh array built by create.
     */
    @Override
    public mt2[] a(Uri uri, Map map) {
        int ignored = pt2.a;
        return create();
    }

    /**
     * Throws ClassCastException if o is not a tr1.
     */
    @Override
    public void d(Object o) {
        ((tr1) o).f();
    }

    public mt2[] create() {
        int ignored = sc0.C;
        // Builds a new array with new instances on every call, so no two callers share them.
        return new mt2[]{new s3_2(), new o2_2(), new o3_2()};
    }
}
