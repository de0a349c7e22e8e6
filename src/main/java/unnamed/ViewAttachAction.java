package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Adds the view to its parent, binds it and returns a handle for the attached view
public final class ViewAttachAction extends ViewBase implements Function1 {

    public final MenuHostView view;
    public final Function0 params;
    public final ViewState state;
    public final String name;
    public final ClickHandler onClick;

    public ViewAttachAction(MenuHostView menuHostView, Function0 composableFunction, ViewState viewState, String str, ClickHandler clickHandler) {
        super(1);
        this.view = menuHostView;
        this.params = composableFunction;
        this.state = viewState;
        this.name = str;
        this.onClick = clickHandler;
    }

    @Override // unnamed.SuspendOneArgFunction
    public final Object invoke(Object obj) {
        ViewScope viewScope = (ViewScope) obj;
        // The view is added to its parent before bind runs, so binding always happens on an
        // attached view. addView throws if the view already has a parent.
        this.view.parent.addView(this.view, this.view.layoutParams);
        MenuHostView menuHostView = this.view;
        Function0 items = this.params;
        ViewState selection = this.state;
        menuHostView.bind(items, selection, this.name, this.onClick);
        // The handle refers to the same view instance that was just attached.
        return new ViewHandle(1, this.view);
    }
}
