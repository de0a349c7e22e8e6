// Stand-in for Compose's Dialog window: the node's own view is an empty placeholder in the tree, and its
// children's views go into a NodeLayout shown in an android.app.Dialog while the placeholder is attached.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogHost implements View.OnAttachStateChangeListener {
    public final Dialog dialog;
    private final TreeNode.NodeLayout layout;
    Function0 onDismiss;

    private DialogHost(Context context, TreeNode node) {
        dialog = new Dialog(context);
        layout = new TreeNode.NodeLayout(context, node);
        node.group = layout;
        node.measurePolicy = new ColumnMeasurePolicy(VerticalArrangement.TOP, HorizontalAlignment.START);
        int pad = node.density.roundToPx(24.0f);
        layout.setPadding(pad, pad, pad, pad);
        dialog.setContentView(layout);
        // The window draws nothing but keeps its margin: the layout's rounded container is the dialog.
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), node.density.roundToPx(16.0f)));
        // Cancelling closes the android Dialog at once, even if onDismiss keeps it in the tree;
        // Compose's Dialog only calls onDismissRequest.
        dialog.setOnCancelListener(d -> {
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        });
    }

    static TreeNode create(Context context) {
        TreeNode node = new TreeNode(new View(context));
        DialogHost host = new DialogHost(context, node);
        node.tag = host;
        node.view.addOnAttachStateChangeListener(host);
        return node;
    }

    void setDismiss(Function0 onDismiss) {
        this.onDismiss = onDismiss;
    }

    void setContainerColor(long color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(ModifierImpl.argb(color));
        background.setCornerRadius(layout.node.density.toPx(28.0f));
        layout.setBackground(background);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        dialog.show();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        dialog.dismiss();
    }
}
