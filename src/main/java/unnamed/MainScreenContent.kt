/*
 * Composes the item list screen with hand-written content lambdas over Composer. ScreenContent
 * lays out a header row, a status text when there are no items, the reset buttons and a column of
 * rows keyed by item id, with a pointer handler that turns a vertical drag starting on a draggable
 * spot into start, move and end callbacks. ItemRowContent draws one row, the dialog classes
 * confirm a reset or a rename and write through saveSettings, and the restart classes re-run a
 * composable with the arguments it first received. The last lambdas draw the check box and lift or
 * shift a row.
 */
package unnamed

import android.view.ViewGroup
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import io.github.selectionmenucontrol.MainActivity

// MainScreen's composable parts: the list screen, its row content, its dialogs and restart blocks.

enum class DialogMode { ORDER, VISIBILITY }

/**
 * Shorthands that fill the remaining Widgets arguments with fixed values, so rows and dialogs pass
 * only text, colour, enabled state and click.
 */
private fun Composer.text(text: String, color: Long = 0L, size: Long = 0L) =
    Widgets.text(this, text, EmptyModifier.INSTANCE, color, size, null, null, 0)

private fun Composer.button(text: String, enabled: Boolean = true, onClick: () -> Unit) =
    Widgets.textButton(this, text, { onClick(); Unit }, EmptyModifier.INSTANCE, enabled, 0L)

/**
 * Adapts a body that needs only the Composer to the two-argument content lambda Widgets expects,
 * ignoring the second argument and returning Unit.
 */
private fun block(body: (Composer) -> Unit): (Any?, Any?) -> Any? = { c, _ -> body(c as Composer); Unit }

class ScreenContent(
    private val density: Density, private val controller: ReorderController, private val listState: ListScrollState,
    private val dragCallbacks: State<*>, private val autoScroll: Any?, private val showInfo: MutableValue,
    private val onClose: Block0, private val loading: MutableValue, private val dragSnapshot: MutableValue,
    private val uiState: Any?, private val saving: Any?, private val refreshTick: IntValueState,
    private val allItems: MutableValue, private val lastOffset: MutableValue, private val pendingReorder: MutableValue,
    private val orderedItems: MutableValue, private val settings: SelectionSettings, private val orderIndex: OrderIndex,
    private val canDrag: Boolean, private val dialogMode: MutableValue, private val viewModel: SettingsViewModel,
    private val sessionKey: MutableValue, private val pendingSessionId: MutableValue, private val activity: MainActivity,
    private val canEdit: Boolean, private val editingId: MutableValue, private val renameTarget: MutableValue,
) : (Any?, Any?, Any?) -> Any? {
    // A press that starts no drag (away from a handle) is not consumed, so the screen scrolls under it.
    private val dragHandler = PointerInputEventHandler {
        // The callbacks are read from the State on each use, so a DragCallbacks replaced
        // mid-gesture takes effect at once rather than the one seen at the press.
        val callbacks = { dragCallbacks.value as DragCallbacks }
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            var tried = false
            var dragging = false
            var overSlop = 0f
            // The slop callback can run more than once; tried makes start run once per gesture,
            // and only a true result from it turns the gesture into a drag.
            val drag = awaitVerticalTouchSlopOrCancellation(down.id) { change, over ->
                if (!tried) dragging = callbacks().start.invoke(PackedOffset(change.position.packedValue)) == true
                tried = true
                // overSlop keeps the distance past touch slop, sent as the first move so the row
                // does not trail the pointer by that amount.
                if (dragging) { change.consume(); overSlop = over }
            }
            // A null drag means the pointer went up or the gesture was cancelled before slop, and
            // then neither move nor end is called.
            if (drag != null && dragging) {
                callbacks().move.invoke(overSlop)
                val ended = verticalDrag(drag.id) { change -> callbacks().move.invoke(change.positionChange().y); change.consume() }
                // verticalDrag returns true when the pointer was lifted and false when the drag
                // was cancelled; end receives that value.
                callbacks().end.invoke(ended)
            }
        }
    }

    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val items = orderedItems.value as List<*>
        Widgets.column(composer, ModifierImpl.padding(SizeModifiers.fillMaxSize, 0f, 16f, 0f, 16f), 8f, block { k ->
            Widgets.row(k, ModifierImpl.padding(EmptyModifier.INSTANCE, 16f, 0f, 16f, 0f), 8f, block { r ->
                Widgets.text(r, "\u6587\u672c\u9009\u62e9\u83dc\u5355", RowScopeModifiers.weighted(), 0L, 0L, null, null, 1)
                // MainScreen shows the info dialog only while the screen is busy, so the button shows only then.
                if (((uiState as State<*>).value as SettingsUiState?)?.busy == true) r.button("\u8bf4\u660e") { showInfo.value = true }
                r.button("\u5173\u95ed") { onClose.invoke() }
            })
            if (items.isEmpty()) k.text(if (loading.value as Boolean) "\u6b63\u5728\u8bfb\u53d6\u2026" else "\u6ca1\u6709\u627e\u5230\u6587\u672c\u5904\u7406\u5e94\u7528")
            // The order reset needs an editable screen and a non-empty order list, the show-all
            // reset a non-empty hidden set; each tap only opens its confirmation dialog.
            ResetButtons(false, canEdit && (settings.second as List<*>).isNotEmpty(), canEdit && (settings.first as Set<*>).isNotEmpty(),
                { dialogMode.value = DialogMode.ORDER; Unit }, { dialogMode.value = DialogMode.VISIBILITY; Unit }, k, 0)
            // Pointer input is keyed on the dragCallbacks State object, not its value, so new
            // callbacks do not restart the handler.
            val list = ModifierImpl.onGloballyPositioned(PointerElement.pointerInput(SizeModifiers.fillMaxWidth, dragCallbacks, dragHandler)) {
                controller.containerCoordinates = it as LayoutCoordinates
                // A scroll under a dragged row moves the row with the pointer, which stays where it is.
                listState.follow((it as TreeNode).view as ViewGroup, (orderedItems.value as List<*>).map { item -> (item as ListItem).id }) { dy ->
                    (dragSnapshot.value as DragSnapshot?)?.let { s -> dragSnapshot.value = s.movedBy(dy) }
                }
                // Width goes in the high 32 bits and height in the low: 1080 by 2000 packs as
                // (1080 shl 32) or 2000. lastOffset is written only when that value differs.
                val size = ((it as TreeNode).view.width.toLong() shl 32) or it.view.height.toLong()
                if ((lastOffset.value as PackedOffset).packed != size) lastOffset.value = PackedOffset(size)
            }
            Widgets.column(k, list, 0f, block { l ->
                val rows = MenuItemComposable(
                    items, settings, orderIndex, canEdit, listState, canEdit, viewModel, activity, controller, dialogMode,
                    sessionKey, pendingSessionId, renameTarget, pendingReorder, loading, dragSnapshot, editingId, allItems,
                    orderedItems, lastOffset,
                )
                // Each row is a movable group keyed by its item id, so its remembered state moves
                // with the item when the order changes instead of staying at the index.
                for (i in items.indices) {
                    l.startMovableGroup(-1, (items[i] as ListItem).id)
                    rows.invoke(ItemScope.INSTANCE, i, l, 0)
                    l.endMovableGroup()
                }
            })
        })
        return Unit
    }
}

class ItemRowContent(
    private val measuredHeight: IntValueState, private val active: Boolean, private val rowModifier: Modifier,
    private val showArrows: Boolean, private val enabled: Boolean, private val emphasized: Boolean,
    private val interactive: Boolean, private val rename: Block0?, private val compact: Boolean, private val badge: String?,
    private val subtitle: String?, private val item: ListItem, private val checked: Boolean, private val moveUp: Block0?,
    private val moveDown: Block0?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val colors = composer.consume(ThemeLocals.colorScheme) as ColorScheme
        // The row's laid-out height is written to measuredHeight on each layout.
        var m = ModifierImpl.onGloballyPositioned(rowModifier) { measuredHeight.intValue = (it as TreeNode).view.height; Unit }
        // Long press opens rename only when a rename action exists and the row is enabled.
        if (rename != null && enabled) m = ModifierImpl.longClickable(m, rename)
        Widgets.row(composer, ModifierImpl.padding(m, 12f, 10f, 12f, 10f), 10f, block { r ->
            if (emphasized) IconCanvas(colors.onSurface(), r, 0) else IconCanvasSecondary(colors.outline(), r, 0)
            Widgets.column(r, RowScopeModifiers.weighted(), 2f, block { t ->
                t.text(item.label)
                if (subtitle != null) t.text(subtitle, colors.outline())
                if (badge != null) t.text(badge, colors.warning())
            })
            if (showArrows) {
                // The arrows appear only with showArrows, and each is disabled when its move
                // callback is null.
                r.button("\u2191", moveUp != null) { moveUp?.invoke() }
                r.button("\u2193", moveDown != null) { moveDown?.invoke() }
            }
            if (interactive) ToggleIndicator(checked, enabled, r, 0)
        })
        return Unit
    }
}

class DialogContent(
    private val isOrder: Boolean, private val dialogMode: MutableValue, private val viewModel: SettingsViewModel,
    private val listState: ListScrollState, private val activity: MainActivity, private val canDrag: Boolean,
    private val pendingReorder: MutableValue, private val loading: MutableValue, private val editingId: MutableValue,
    private val dragSnapshot: MutableValue, private val orderedItems: MutableValue, private val allItems: MutableValue,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        composer.text(if (isOrder) "\u6062\u590d\u9ed8\u8ba4\u6392\u5e8f\uff1f" else "\u6062\u590d\u5168\u90e8\u663e\u793a\uff1f")
        Widgets.row(composer, EmptyModifier.INSTANCE, 8f, block { r ->
            r.button("\u53d6\u6d88") { dialogMode.value = null }
            r.button("\u786e\u5b9a", canDrag) {
                dialogMode.value = null
                val settings = (viewModel.uiState.source.value as SettingsUiState?)?.settings
                if (settings != null) {
                    // Confirm is enabled only with canDrag and closes the dialog first, so with no
                    // settings it closes without saving. Order mode keeps the hidden set and saves
                    // an empty order; visibility mode saves an empty hidden set and keeps the
                    // order; names carry over in both.
                    saveSettings(
                        viewModel, activity, pendingReorder, loading, editingId, dragSnapshot, orderedItems, listState, allItems,
                        if (isOrder) settings.first as Set<*> else emptySet<Any?>(),
                        if (isOrder) emptyList<Any?>() else settings.second as List<*>, settings.third as Map<*, *>,
                    )
                }
            }
        })
        return Unit
    }
}

class InfoDialogContent(
    private val showInfo: MutableValue, private val viewModel: SettingsViewModel, private val loading: MutableValue,
    private val saving: Any?, private val uiState: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        composer.text(if (loading.value as Boolean) "\u6b63\u5728\u8bfb\u53d6\u6587\u672c\u5904\u7406\u5e94\u7528" else "\u6b63\u5728\u4fdd\u5b58\u8bbe\u7f6e")
        composer.button("\u77e5\u9053\u4e86") { showInfo.value = false }
        return Unit
    }
}

class RenameSaveBlock(
    private val target: String, private val canDrag: Boolean, private val viewModel: SettingsViewModel,
    private val pendingSessionId: MutableValue, private val activity: MainActivity, private val pendingReorder: MutableValue,
    private val loading: MutableValue, private val editingId: MutableValue, private val dragSnapshot: MutableValue,
    private val orderedItems: MutableValue, private val listState: ListScrollState, private val allItems: MutableValue,
) : (Any?, Any?) -> Any? {
    override fun invoke(name: Any?, onDone: Any?): Any? {
        val settings = (viewModel.uiState.source.value as SettingsUiState?)?.settings
        // Returns false with nothing saved when canDrag is false or there are no settings.
        if (!canDrag || settings == null) return false
        // The names map is copied so the state's own map stays unchanged. A name that trims to
        // empty, such as "  ", removes the entry for target; "  Docs " stores "Docs".
        val names = LinkedHashMap<Any?, Any?>(settings.third as Map<*, *>)
        val text = (name as String).trim()
        if (text.isEmpty()) names.remove(target) else names[target] = text
        val saved = saveSettings(
            viewModel, activity, pendingReorder, loading, editingId, dragSnapshot, orderedItems, listState, allItems,
            settings.first as Set<*>, settings.second as List<*>, names,
        )
        // On success the pending session id is cleared before onDone runs.
        if (saved) {
            pendingSessionId.value = null
            (onDone as Block0).invoke()
        }
        return saved
    }
}

object RenameDialogs {
    @JvmStatic
    fun show(
        target: String, hasSession: Boolean, label: String?, currentName: String, enabled: Boolean, onSessionDismiss: Function0<*>,
        onTargetDismiss: Function0<*>, onSave: Block2, composer: Composer, changed: Int,
    ) {
        composer.startRestartGroup(-1716346330)
        val remembered = composer.rememberedValue()
        // The field is remembered from the first composition only, so a later currentName does not
        // replace what was typed.
        val field = if (remembered === Composer.Empty) StateHelpers.mutableStateOf(currentName).also { composer.updateRememberedValue(it) } else remembered as MutableValue
        // Closing runs onSessionDismiss then onTargetDismiss; cancel and dismissing the dialog use
        // it, and save hands it to onSave.
        val close: () -> Unit = { onSessionDismiss.invoke(); onTargetDismiss.invoke() }
        Widgets.dialog(composer, close, block { d ->
            d.text("\u4fee\u6539\u83dc\u5355\u540d\u79f0")
            if (label != null) d.text(label)
            Widgets.textField(d, field.value as String, { field.value = it; Unit }, SizeModifiers.fillMaxWidth, "\u7559\u7a7a\u5219\u7528\u539f\u540d\u79f0", true)
            Widgets.row(d, EmptyModifier.INSTANCE, 8f, block { r ->
                r.button("\u53d6\u6d88") { close() }
                r.button("\u4fdd\u5b58", enabled) { onSave.invoke(field.value, close) }
            })
        })
        // endRestartGroup returns null when the group read no state; otherwise a TextFieldContent
        // built from the same arguments becomes its update block.
        composer.endRestartGroup()?.updateBlock =
            TextFieldContent(target, hasSession, label, currentName, enabled, onSessionDismiss, onTargetDismiss, onSave, changed)
    }
}

/**
 * Re-runs MainScreen with the captured arguments and the saved flags, bit 0 set, passed through
 * CommonUtils.updateChangedFlags; the other restart classes do the same for their composables.
 */
class MainScreenRestart(
    private val activity: MainActivity, private val onNavigate: Block1, private val modifier: Modifier, private val onClose: Block0,
    private val flags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        MainScreen(activity, onNavigate, modifier, onClose, c as Composer, CommonUtils.updateChangedFlags(flags or 1))
        return Unit
    }
}

/**
 * Arguments are positional: indices 0 to 15 follow ListItemRow's parameters, 16 holds the flags
 * and 17 the last int; a wrong order fails with ClassCastException on recomposition.
 */
class ItemRowRestart(private vararg val args: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val a = args
        ListItemRow(
            a[0] as ListItem, a[1] as Boolean, a[2] as Boolean, a[3] as Boolean, a[4] as Block1, a[5] as Modifier, a[6] as String?,
            a[7] as List<*>?, a[8] as Boolean, a[9] as Boolean, a[10] as Int, a[11] as Block0?, a[12] as Block0?, a[13] as String?,
            a[14] as Block0?, a[15] as Boolean, c as Composer, CommonUtils.updateChangedFlags((a[16] as Int) or 1), a[17] as Int,
        )
        return Unit
    }
}

class ButtonsRestart(
    private val vertical: Boolean, private val orderEnabled: Boolean, private val visibilityEnabled: Boolean,
    private val onResetOrder: Block0, private val onShowAll: Block0, private val flags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        ResetButtons(vertical, orderEnabled, visibilityEnabled, onResetOrder, onShowAll, c as Composer, CommonUtils.updateChangedFlags(flags or 1))
        return Unit
    }
}

class ToggleRestart(private val flags: Int, private val checked: Boolean, private val enabled: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        ToggleIndicator(checked, enabled, c as Composer, CommonUtils.updateChangedFlags(flags or 1))
        return Unit
    }
}

class ColorIconRestart(private val flags: Int, private val kind: Int, private val color: Long) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val f = CommonUtils.updateChangedFlags(flags or 1)
        // Kind 0 restarts IconCanvas and any other kind IconCanvasSecondary.
        if (kind == 0) IconCanvas(color, c as Composer, f) else IconCanvasSecondary(color, c as Composer, f)
        return Unit
    }
}

/**
 * Packs two floats' raw bits into one long, x high and y low. The mask stops a negative y from
 * overwriting x when widened: -1f is 0xFFFFFFFFBF800000 before masking and 0xBF800000 after.
 */
private fun point(x: Float, y: Float): Long = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)

class ToggleDrawLambda(private val checked: Boolean, private val border: Long, private val track: Long, private val fill: Long) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val s = scope as DrawingScope
        // The box is inset 3 dp on each side: if toPx(3f) is 9, a 72 px square gives a 54 px box
        // at (9, 9), filled with track and then stroked with border.
        val inset = s.toPx(3f)
        val box = point(s.width - 2 * inset, s.height - 2 * inset)
        s.drawRoundRect(track, point(inset, inset), box, s.toPx(5f), null)
        s.drawRoundRect(border, point(inset, inset), box, s.toPx(5f), StrokeStyle(s.toPx(1.5f), 0f, 0, 0, 30))
        // A checked box adds a two-segment tick through 30%/50%, 45%/66% and 72%/34% of the width
        // and height.
        if (checked) {
            s.drawLine(fill, point(s.width * 0.3f, s.height * 0.5f), point(s.width * 0.45f, s.height * 0.66f), s.toPx(2f))
            s.drawLine(fill, point(s.width * 0.45f, s.height * 0.66f), point(s.width * 0.72f, s.height * 0.34f), s.toPx(2f))
        }
        return Unit
    }
}

class AnimationLambda(private val kind: Int, private val selected: Boolean) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val layer = scope as androidx.compose.ui.graphics.GraphicsLayerScope
        // An unselected row leaves the layer unchanged. Kind 0 scales a selected row up by 2%;
        // other kinds give it a shadow of 8 × density pixels.
        if (selected) {
            if (kind == 0) { layer.scaleX = 1.02f; layer.scaleY = 1.02f } else layer.shadowElevation = layer.density * 8f
        }
        return Unit
    }
}

class HighlightLambda(private val listState: ListScrollState, private val pending: PendingReorder, private val orderedItems: MutableState2) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        // Does nothing while the pending row is out of view. Otherwise it shifts the row by the
        // animated position minus its laid-out offset: value 300 at offset 250 moves it down 50.
        val row = listState.layoutInfo().visibleItems.firstOrNull { (it as ListItemInfo).key == pending.key } as ListItemInfo? ?: return Unit
        (scope as androidx.compose.ui.graphics.GraphicsLayerScope).translationY = (pending.animatable.value as Number).toFloat() - row.offset
        return Unit
    }
}
