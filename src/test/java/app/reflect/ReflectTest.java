/*
 * Checks the reflection helpers in app.reflect with plain JUnit: the null checks with their
 * messages and stack traces, the equality and string helpers, what the shared Checks.INSTANCE is
 * expected to hand out and run, class references and the containers that callable and property
 * references report, bound property references, and the toString of lambdas. Each test builds its
 * own objects and shares no state with the others; ReflectionHolder.FACTORY is only checked to be
 * non-null.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.function.Supplier;

import kotlin.jvm.functions.Function0;
import u3.mt2;
import u3.o2_2;
import u3.o3_2;
import u3.s3_2;
import u3.tr1;

public class ReflectTest {
    /**
     * The int is boxed before the check. The tests pass 1, which must be accepted, and 0, which
     * they expect to be reported as a null parameter named count of this method, so the message
     * depends on being called from here.
     */
    private static void needsCount(int count) {
        Intrinsics.checkParameterNotNull(count, "count");
    }

    @Test
    public void nullChecksThrowTheirMessagesFromTheCaller() {
        // These calls with real values come first to prove that each helper returns normally when
        // nothing is null.
        Checks.checkNotNull("value");
        Checks.checkNotNull("value", "value");
        Checks.checkNotNullParameter("value", "value");
        Checks.checkNotNullMessage("value", "value");
        needsCount(1);

        // With no name the exception carries no message. Its top stack frame is expected to be
        // this test class, so the helper's own frames must not show at the top of the trace.
        NullPointerException plain = assertThrows(NullPointerException.class, () -> Checks.checkNotNull(null));
        assertNull(plain.getMessage());
        assertEquals(ReflectTest.class.getName(), plain.getStackTrace()[0].getClassName());
        // With a name the message is the name followed by " must not be null", while
        // checkNotNullMessage uses its text unchanged.
        assertEquals("name must not be null",
                assertThrows(NullPointerException.class, () -> Checks.checkNotNull(null, "name")).getMessage());
        assertEquals("no user",
                assertThrows(NullPointerException.class, () -> Checks.checkNotNullMessage(null, "no user")).getMessage());

        // The constructor's own check names the fully qualified class, the method "<init>" and the
        // parameter, and the top frame must be that constructor rather than the check helper.
        NullPointerException parameter = assertThrows(NullPointerException.class, () -> new JavaClassReference(null));
        assertEquals("Parameter specified as non-null is null: method app.reflect.JavaClassReference.<init>, parameter jClass",
                parameter.getMessage());
        assertEquals("<init>", parameter.getStackTrace()[0].getMethodName());
        // The message is built the same way from the calling class and method, here
        // ReflectTest.needsCount.
        assertEquals("Parameter specified as non-null is null: method app.reflect.ReflectTest.needsCount, parameter count",
                assertThrows(NullPointerException.class, () -> needsCount(0)).getMessage());
    }

    @Test
    public void areEqualAndToString() {
        // Two nulls count as equal and a single null as unequal; non-null values are compared by
        // equals, so a new String with the same characters matches.
        assertTrue(Checks.areEqual(null, null));
        assertFalse(Checks.areEqual(null, "a"));
        assertFalse(Checks.areEqual("a", null));
        assertTrue(Checks.areEqual("a", new String("a")));
        // A null value is written as the text null after the prefix.
        assertEquals("user=null", Checks.toString("user=", null));
        assertEquals("count=3", Checks.toString("count=", 3));
    }

    @Test
    public void extractorsFactoryMakesFreshExtractorsAndRunsTasks() {
        mt2[] first = Checks.INSTANCE.a(null, null);
        mt2[] second = Checks.INSTANCE.create();
        assertEquals(3, first.length);
        assertTrue(first[0] instanceof s3_2 && first[1] instanceof o2_2 && first[2] instanceof o3_2);
        // Both arrays, and each element index by index, must be distinct objects, so no extractor
        // is shared between the two calls.
        assertNotSame(first, second);
        for (int i = 0; i < 3; i++) {
            assertNotSame(first[i], second[i]);
        }

        // A one-element array lets the lambda set a flag, since a local captured by a lambda must
        // stay effectively final.
        boolean[] ran = {false};
        Checks.INSTANCE.d((tr1) () -> ran[0] = true);
        assertTrue(ran[0]);
        // A plain String in place of a tr1 must fail with ClassCastException.
        assertThrows(ClassCastException.class, () -> Checks.INSTANCE.d("task"));
    }

    @Test
    public void classContainers() {
        PropertyReferenceBase unowned = new PropertyReferenceBase() {
            @Override
            public q6.a_2 reflect() {
                return this;
            }
        };
        // A reference that is not tied to any owner reports no class at all.
        assertNull(unowned.getKotlinClass());
        assertEquals(new JavaClassReference(t6.l_2.class), new w6.e_2.a("text").getKotlinClass());
        CallableReference member = new CallableReference("text", false) {
            @Override
            public q6.a_2 reflect() {
                return this;
            }
        };
        assertEquals(new KClassReference(t6.l_2.class), member.getKotlinClass());
        assertNotNull(ReflectionHolder.FACTORY);

        JavaClassReference string = new JavaClassReference(String.class);
        assertEquals(new JavaClassReference(String.class), string);
        assertEquals(String.class.hashCode(), string.hashCode());
        assertNotEquals(new JavaClassReference(Integer.class), string);
        // toString is Class.toString followed by the " (Kotlin reflection is not available)"
        // suffix.
        assertEquals("class java.lang.String (Kotlin reflection is not available)", string.toString());
    }

    @Test
    public void boundPropertyReference() {
        w6.e_2.a bound = new w6.e_2.a("text");
        // The bound receiver "text" yields its simple class name, "String"; an unbound
        // PropertyReference fails with ClassCastException instead.
        assertEquals("String", bound.invoke());
        assertThrows(ClassCastException.class, () -> new PropertyReference("text").invoke());

        assertEquals(new w6.e_2.a("text"), bound);
        w6.e_2.a other = new w6.e_2.a(42);
        assertNotEquals(other, bound);
        // Equality takes the receiver into account ("text" versus 42) but the hash does not, so
        // both references hash alike.
        assertEquals(other.hashCode(), bound.hashCode());
        // Against a q6.d_2 the comparison is handed to that object's equals with this reference as
        // argument; the anonymous d_2 answers true only for bound, which proves that hand-off.
        assertTrue(bound.equals(new q6.d_2() {
            @Override
            public boolean equals(Object reflected) {
                return reflected == bound;
            }
        }));
        assertFalse(bound.equals("text"));
        // The string is "property ", the property name and the same suffix as class references.
        assertEquals("property classSimpleName (Kotlin reflection is not available)", bound.toString());
    }

    static final class KotlinLambda extends LambdaBase<String> implements Function0<String> {
        @Override
        public String invoke() {
            return "";
        }
    }

    static final class JavaLambda extends LambdaBase<String> implements Supplier<String> {
        @Override
        public String get() {
            return "";
        }
    }

    @Test
    public void lambdaToStringDropsKotlinPackage() {
        // A Kotlin function type loses its kotlin.jvm.functions package, while any other interface
        // keeps its full name; the type argument is always written fully qualified.
        assertEquals("Function0<java.lang.String>", new KotlinLambda().toString());
        assertEquals("java.util.function.Supplier<java.lang.String>", new JavaLambda().toString());
    }
}
