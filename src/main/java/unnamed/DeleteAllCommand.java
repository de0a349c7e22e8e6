/*
 * Edit command that replaces the buffer's whole text, from 0 to its length, with an empty string.
 * All instances are equal and share one hash, taken from the class reference.
 */
package unnamed;

public final class DeleteAllCommand implements EditCommand {
    @Override
    public final void apply(EditBuffer editingBuffer) {
        editingBuffer.replace(0, editingBuffer.text.length(), "");
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DeleteAllCommand;
    }

    @Override
    public final int hashCode() {
        return ClassRefs.of(DeleteAllCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "DeleteAllCommand()";
    }
}
