package kotlin.jvm.functions;

/** The function interface a compiled Kotlin lambda implements, for LambdaBase's test. */
public interface Function0<R> {
    R invoke();
}
