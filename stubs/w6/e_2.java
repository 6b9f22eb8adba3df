// Stand-in for the runtime's bound property reference, a PropertyReference holding its receiver.
package w6;

import app.reflect.PropertyReference;

public final class e_2 {
    public static class a extends PropertyReference {
        /** The bound receiver. */
        public final Object i;

        public a(Object receiver) {
            super(receiver);
            this.i = receiver;
        }
    }
}
