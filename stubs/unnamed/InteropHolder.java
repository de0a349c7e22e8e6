// Stand-in for Compose's AndroidViewHolder as a layout node's interop view holder.
package unnamed;

public class InteropHolder {
    public boolean active = true;

    public void setActive(boolean active) {
        this.active = active;
    }
}
