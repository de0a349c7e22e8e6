/*
 * When invoked, puts the held view into its own stored parent with its own layout params before
 * binding, so bind runs on a view that is already attached. The returned ViewHandle is built from
 * 1 and the same view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Adds the view to its parent, binds it and returns a handle for the attached view
public final class ViewAttachAction extends ViewBase implements Function1 {

    public final MenuHostView view;
    /**
     * Passed as the first argument to bind.
     */
    public final Function0 params;
    public final ViewState state;
    public final String name;
    public final ClickHandler onClick;

    public ViewAttachAction(MenuHostView view, Function0 items, ViewState state, String name, ClickHandler onClick) {
        super(1);
        this.view = view;
        this.params = items;
        this.state = state;
        this.name = name;
        this.onClick = onClick;
    }

    @Override // unnamed.SuspendOneArgFunction
    public final Object invoke(Object scopeArg) {
        ViewScope viewScope = (ViewScope) scopeArg;
        this.view.parent.addView(this.view, this.view.layoutParams);
        MenuHostView menuHostView = this.view;
        Function0 items = this.params;
        ViewState viewState = this.state;
        menuHostView.bind(items, viewState, this.name, this.onClick);
        return new ViewHandle(1, this.view);
    }
}
