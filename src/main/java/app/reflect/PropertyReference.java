package app.reflect;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import t6.l_2;

import w6.e_2;

/**
 * Bound property reference that is also a function computing its value from the bound receiver.
 */
public class PropertyReference extends PropertyReferenceBase implements Function0<Object> {

    public PropertyReference(Object boundReceiver) {
        super(boundReceiver);
    }

    @Override
    public final q6.a_2 reflect() {
        Objects.requireNonNull(ReflectionHolder.FACTORY);
        // Returning itself makes PropertyReferenceBase.toString print the "not available" text.
        return this;
    }

    @Override
    public final Object invoke() {
        // Works only on instances that are also e_2.a. Any other runtime type fails the cast.
        return l_2.b(((e_2.a) this).i);
    }
}
