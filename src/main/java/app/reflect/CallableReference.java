package app.reflect;

import java.io.Serializable;
import java.util.Objects;

import t6.l_2;

/**
 * Base class for function and property reference classes.
 */
public abstract class CallableReference implements q6.a_2, Serializable {
    /**
     * Filled lazily by subclasses on first use. It is transient, so a deserialized reference
     * resolves it again.
     */
    public transient q6.a_2 cachedReflected;

    public final Object owner;

    /**
     * Class of this reference's owner, if known; null otherwise.
     */
    public final Class ownerClass;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;

    /**
     * Returns the reflection object which we delegate to.
     */
    public abstract q6.a_2 reflect();

    /**
     * Returns the declaration container of [ownerClass], or null if no owner class is known.
     */
    public final q6.c_2 getKotlinClass() {
        Class ownerClass = this.ownerClass;

        if (ownerClass == null) {
            return null;
        }

        // Top-level owners get a plain Java-class container. Any other owner goes through
        // ReflectionHolder.
        if (isTopLevel) {
            // Reading FACTORY initializes ReflectionHolder. It is never null, because its creation
            // falls back to a default factory.
            Objects.requireNonNull(ReflectionHolder.FACTORY);
            return new JavaClassReference(ownerClass);
        }
        return ReflectionHolder.createKClass(ownerClass);
    }

    public CallableReference() {
        // A reference built this way has no ownerClass, so getKotlinClass returns null for it.
        this.owner = NoReceiver.INSTANCE;
        this.ownerClass = null;
        this.name = null;
        this.signature = null;
        this.isTopLevel = false;
    }

    /**
     * Every reference built here gets the same owner class, name and signature. Only the receiver
     * and isTopLevel vary.
     */
    public CallableReference(Object receiver, boolean isTopLevel) {
        this.owner = receiver;
        this.ownerClass = l_2.class;
        this.name = "classSimpleName";
        this.signature = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.isTopLevel = isTopLevel;
    }

    /**
     * A sentinel object used as the owner when there's no receiver.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }
}
