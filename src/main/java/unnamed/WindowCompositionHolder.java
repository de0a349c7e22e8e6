/*
 * Creates and disposes Composition objects for a Compose view host, serializing both behind one
 * lock. On SDK 29 and above it uses the native implementation. Below that it tries the reflective
 * one and, after the first failure, uses for the rest of the process a fallback backed by a lazily
 * added child container.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class WindowCompositionHolder implements CompositionStrategy {
    /**
     * Static, so one failed reflective attempt switches every holder to the fallback.
     */
    public static boolean canUseNativeComposition = true;
    public CompositionContainer container;
    public final ComposeViewHost view;
    public final Object lock;
    public final ConfigCallbacks configCallbacks;
    public boolean registered;

    public WindowCompositionHolder(ComposeViewHost view) {
        this.view = view;
        this.lock = new Object();
        this.configCallbacks = new ConfigCallbacks();
        // Callbacks are registered on the application context only if the view is already attached
        // when constructed.
        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            if (!registered) {
                context.getApplicationContext().registerComponentCallbacks(configCallbacks);
                registered = true;
            }
        }

        view.addOnAttachStateChangeListener(new AttachListener(0, this));
    }

    @Override
    public final void dispose(Composition comp) {
        synchronized (this.lock) {
            // The disposed flag makes dispose idempotent: a second call does not release again.
            if (!comp.disposed) {
                comp.disposed = true;
                comp.release();
            }
        }
    }

    @Override
    public final Composition createComposition() {
        synchronized (this.lock) {

            View composeHost = this.view;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 29) {
                composeHost.getUniqueDrawingId();
            }
            CompositionImpl impl;
            if (sdk >= 29) {
                impl = new NativeCompositionImpl();
            } else if (canUseNativeComposition) {
                try {
                    impl = new ReflectiveCompositionImpl(this.view, new ReflectionHelper(), new ReflectionFactory());
                } catch (Throwable ignored) {
                    // Any Throwable, including linkage errors, disables the reflective path for
                    // later calls too.
                    canUseNativeComposition = false;
                    impl = new FallbackCompositionImpl(ensureContainer(this.view));
                }
            } else {
                impl = new FallbackCompositionImpl(ensureContainer(this.view));
            }

            return new Composition(impl);
        }
    }

    public final ContainerBase ensureContainer(ComposeViewHost composeHost) {
        CompositionContainer comp = this.container;

        // The container is created once, set not to clip, appended as the host's last child, and
        // reused afterwards.
        if (comp == null) {
            Context ctx = composeHost.getContext();
            comp = new CompositionContainer(ctx);
            comp.setClipChildren(false);
            comp.setClipToPadding(false);
            comp.setTag(2131034172, Boolean.TRUE);
            composeHost.addView(comp, -1);

            this.container = comp;
            return comp;
        }
        return comp;
    }
}
