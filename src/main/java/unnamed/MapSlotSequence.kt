package unnamed

/**
 * Iterator over the entries of a SwissTable-style map.
 */
fun slotMapEntries(owner: SlotMapWrapper): Iterator<Any?> = iterator {
    // The metadata array is read once, but keys and values are read from owner.map again for every
    // slot.
    forEachFullSlot(owner.map.metadata) { index ->
        val map = owner.map
        yield(SlotMapEntry(1, map.keys[index], map.values[index]))
    }
}

/**
 * Iterator over the keys of a SwissTable-style map.
 */
fun slotMapKeys(owner: SlotMapWrapper): Iterator<Any?> = iterator {
    val map = owner.map
    val keys = map.keys
    forEachFullSlot(map.metadata) { index ->
        yield(keys[index])
    }
}

/**
 * Iterator over the elements of a SwissTable-style set.
 */
fun slotSetElements(owner: SlotSetWrapper): Iterator<Any?> = iterator {
    val set = owner.set
    val elements = set.elements
    forEachFullSlot(set.metadata) { index ->
        yield(elements[index])
    }
}

/**
 * Iterator over the values of a SwissTable-style map.
 */
fun slotMapValues(owner: SlotMapHolder): Iterator<Any?> = iterator {
    val map = owner.source as SlotMap
    val values = map.values
    forEachFullSlot(map.metadata) { index ->
        yield(values[index])
    }
}

/**
 * Calls [block] with the index of every full slot, walking the metadata group by group
 * (eight control bytes per long).
 */
private inline fun forEachFullSlot(controlBytes: LongArray, block: (Int) -> Unit) {
    // The final long of the metadata array is never visited as a group.
    val lastIndex = controlBytes.size - 2

    for (groupIndex in 0..lastIndex) {
        var bitmask = controlBytes[groupIndex]

        // skip groups in which every slot is empty or deleted
        if ((bitmask.inv() shl 7) and bitmask and -9187201950435737472L != -9187201950435737472L) {
            // Evaluates to 8 for every group before lastIndex and to 7 for lastIndex itself, so
            // the last visited group scans only its first seven slots.
            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)

            for (slotIndex in 0 until slotCount) {
                // a full slot has the high bit of its control byte cleared
                if (bitmask and 255L < 128L) {
                    // Slot index is group * 8 + byte position, e.g. group 2, byte 3 gives 19.
                    block((groupIndex shl 3) + slotIndex)
                }
                // Only the low byte is tested, so the sign bits brought in by shr do not matter.
                bitmask = bitmask shr 8
            }

            // The shortened last group ends the walk.
            if (slotCount != 8) return
        }
    }
}
