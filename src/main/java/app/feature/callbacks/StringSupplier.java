/*
 * Zero-argument function whose result depends on the kind fixed at construction. Kind 1 yields
 * "b", kind 2 yields "i", and every other kind throws IllegalArgumentException on each invoke.
 */
package app.feature.callbacks;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 1:
                return "b";
            case 2:
                return "i";
            default:
                throw new IllegalArgumentException();
        }
    }

    public StringSupplier(int kind) {
        this.kind = kind;

    }

    public final int kind;
}
