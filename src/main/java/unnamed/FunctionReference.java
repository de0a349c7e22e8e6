/*
 * invoke dispatches on kind: 17 reads a string from the bound PrefsReader, and any other kind
 * casts the receiver to KeyEventHandler and processes the argument as a KeyEvent.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

/**
 * A bound reference to a one-argument method (kotlin.jvm.internal.FunctionReferenceImpl). Kind 17:
 * PrefsReader.readString on the bound receiver; kind 21: KeyEventHandler.process.
 */
public final class FunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public final int kind;

    /**
     * Passes arity, receiver, owner, name, signature and flags to FunctionReferenceImpl;
     * getBoundReceiver later returns the receiver given here.
     */
    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind == 17) {
            return ((PrefsReader) getBoundReceiver()).readString((String) argument);
        }
        return ((KeyEventHandler) getBoundReceiver()).process((KeyEvent) argument);
    }
}
