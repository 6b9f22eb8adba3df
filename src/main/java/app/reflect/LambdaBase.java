/*
 * Gives lambdas a toString built from their first implemented generic interface.
 */
package app.reflect;

import java.io.Serializable;
import java.util.Objects;

public abstract class LambdaBase<R> implements Serializable {

    @Override
    public final String toString() {
        Objects.requireNonNull(ReflectionHolder.FACTORY);
        // Renders the implemented function interface without its package prefix.
        String name = getClass().getGenericInterfaces()[0].toString();
        if (name.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of the stripped prefix, so kotlin.jvm.functions.Function1<...>
            // becomes Function1<...>.
            name = name.substring(21);
        }
        Checks.checkNotNull(name, "renderLambdaToString(this)");
        return name;
    }
}
