package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Each callback passes this.d to host.j first; the three Function0 handlers then run and default to new
 * DefaultLambda(4) until reassigned.
 */
public final class RequestPipeline extends sn0 {
     
    public final m host;
     
    public Function0 onEnter;
     
    public Function0 onExit;
     
    public Function0 onAbort;

    public RequestPipeline(yn0 owner, m host) {
        super(owner, false);
        this.host = host;
        this.onEnter = new DefaultLambda(4);
        this.onExit = new DefaultLambda(4);
        this.onAbort = new DefaultLambda(4);
    }

    @Override
    public final void e() {
        this.host.j(this.d);
        this.onEnter.invoke();
    }

    @Override
    public final void a() {
        this.host.j(this.d);
        this.onExit.invoke();
    }

    @Override
    public final void b() {
        this.host.j(this.d);
        this.onAbort.invoke();
    }

    @Override
    public final void d(qn0 event) {
        this.host.j(this.d);
    }

    @Override
    public final void c(qn0 event) {
        this.host.j(this.d);
    }
}
