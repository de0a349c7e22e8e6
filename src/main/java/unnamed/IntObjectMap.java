/*
 * Hash map from int keys to objects using open addressing, with one control byte per slot packed
 * eight to a long. Empty slots are marked 128, deleted slots 254, the end sentinel 255, and full
 * slots hold a 7-bit hash fragment. Probing reads eight control bytes at once, filters candidates
 * by fragment, and then compares the real keys. Insertion spends a growth budget. When that budget
 * runs out, the table is either rehashed in place if it is at most 25/32 full, or moved to a
 * larger allocation. A cloned trailing word lets group reads wrap past the end of the table.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectMap extends IntObjectMapBase {
    /**
     * Number of inserts into empty slots still allowed before a rehash or grow; reusing a deleted
     * slot does not spend it.
     */
    public int growthLeft;

    public IntObjectMap(int initialCapacity) {
        this.metadata = HashTables.EMPTY_GROUP;
        this.keys = IntArrays.EMPTY;
        this.values = ObjectArrays.EMPTY;
        if (initialCapacity < 0) {
            ErrorReporter.throwIllegalArgument("Capacity must be a positive value.");
            throw null;
        }
        // The requested size is turned into a table capacity by HashTables.unloadedCapacity before
        // allocating.
        allocate(HashTables.unloadedCapacity(initialCapacity));
    }

    public final void clear() {
        this.size = 0;
        long[] metadata = this.metadata;
        if (metadata != HashTables.EMPTY_GROUP) {
            // marks every slot as empty
            ArrayUtils.fill(metadata, -9187201950435737472L);
            long[] current = this.metadata;
            int capacity = this.capacity;
            // Writes the 255 end sentinel at the byte just past the last slot.
            int index = capacity >> 3;
            long word = current[index];
            long sentinel = 255L << ((capacity & 7) << 3);
            current[index] = word & ~sentinel | sentinel;
        }
        ArrayUtils.clearRange(this.values, 0, this.capacity);
        // Because size is already 0 here, the whole loaded capacity becomes available again.
        this.growthLeft = HashTables.loadedCapacity(this.capacity) - this.size;
    }

    public final int findOrInsertSlot(int key) {
        // The key is scrambled with a multiply and an xor-shift; the upper bits (h1) pick the
        // probe start and the low 7 bits (h2) become the control byte.
        int hashCode = Integer.hashCode(key) * -862048943;
        int hash = hashCode ^ hashCode << 16;
        int h1 = hash >>> 7;
        int h2 = hash & 0x7f;
        // capacity is used directly as the bit mask for slot indexes, so wrapping is a plain AND.
        int mask = this.capacity;
        int probeOffset = h1 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int bitOffset = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> bitOffset;
            // Joins two adjacent words into the eight control bytes starting at probeOffset. When
            // bitOffset is 0, Java's shift by 64 would not clear the value, so the sign-derived
            // mask drops the second word.
            long group = metadata[groupIndex + 1] << 64 - bitOffset & -(long) bitOffset >> 63 | low;
            long h2Bits = h2;
            // The multiply-and-xor zeroes every byte equal to h2, and the following bit trick
            // flags zero bytes. Flags can be false positives, so each flagged slot's key is
            // compared.
            long matches = group ^ h2Bits * 72340172838076673L;
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int index = probeOffset + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (this.keys[index] == key) {
                    return index;
                }
            }
            // the group holds an empty slot, so the key is not in the table
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                int slot = findEmptySlot(h1);
                int increment;
                // A new slot is needed only when the budget is spent and the chosen slot is not a
                // reusable deleted one.
                if (this.growthLeft == 0 && (this.metadata[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                    int capacity = this.capacity;
                    // Rehashes in place when capacity exceeds 8 and size is at most 25/32 of
                    // capacity; for example, capacity 31 with 20 entries gives 640 ≤ 775, so no
                    // new arrays are allocated.
                    if (capacity > 8 && Long.compareUnsigned(this.size * 32L, capacity * 25L) <= 0) {
                        // many deleted slots: rehash in place instead of growing
                        long[] table = this.metadata;
                        int tableCapacity = this.capacity;
                        int[] keys = this.keys;
                        Object[] values = this.values;
                        int groupCount = tableCapacity + 7 >> 3;
                        for (int g = 0; g < groupCount; g++) {
                            long full = table[g] & 0x8080808080808080L;
                            // Relabels every group in one pass: full bytes become deleted (254)
                            // and all special bytes become empty (128). The slots still marked
                            // deleted are therefore the entries that wait to be re-placed.
                            table[g] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                        }
                        int lastIndex = ArrayUtils.lastIndex(table);
                        int beforeLast = lastIndex - 1;
                        // Restores the 255 end sentinel, then copies the first word into the
                        // trailing clone word.
                        table[beforeLast] = table[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        table[lastIndex] = table[0];
                        int index = 0;
                        while (index != tableCapacity) {
                            int wordIndex = index >> 3;
                            long word = table[wordIndex];
                            int shift = (index & 7) << 3;
                            long control = word >> shift & 0xffL;
                            // Skips empty slots and slots already holding a fragment; only slots
                            // marked 254 still need placing.
                            if (control == 128L || control != 254L) {
                                index++;
                                continue;
                            }
                            int entryHashCode = Integer.hashCode(keys[index]) * -862048943;
                            int entryHash = entryHashCode ^ entryHashCode << 16;
                            int entryH1 = entryHash >>> 7;
                            int target = findEmptySlot(entryH1);
                            int start = entryH1 & tableCapacity;
                            // If the new target lies in the same probe group as the current slot,
                            // the entry stays put. For example, with mask 15, start 4, slot 6 and
                            // target 9, both distances divided by 8 give 0, so only the fragment
                            // byte is rewritten.
                            if ((target - start & tableCapacity) / 8 == (index - start & tableCapacity) / 8) {
                                table[wordIndex] = (long) (entryHash & 0x7f) << shift | ~(255L << shift) & table[wordIndex];
                                table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                index++;
                                continue;
                            }
                            int targetWordIndex = target >> 3;
                            long targetWord = table[targetWordIndex];
                            int targetShift = (target & 7) << 3;
                            // If the target is empty, the entry moves there and its old slot
                            // becomes empty.
                            if ((targetWord >> targetShift & 0xffL) == 128L) {
                                table[targetWordIndex] = ~(255L << targetShift) & targetWord | (long) (entryHash & 0x7f) << targetShift;
                                table[wordIndex] = table[wordIndex] & ~(255L << shift) | 128L << shift;
                                keys[target] = keys[index];
                                keys[index] = 0;
                                values[target] = values[index];
                                values[index] = null;
                            } else {
                                // If the target still holds an unplaced entry, the two entries are
                                // swapped, and index is stepped back so the swapped-in entry is
                                // processed on the next pass.
                                table[targetWordIndex] = (long) (entryHash & 0x7f) << targetShift | ~(255L << targetShift) & targetWord;
                                int swappedKey = keys[target];
                                keys[target] = keys[index];
                                keys[index] = swappedKey;
                                Object swappedValue = values[target];
                                values[target] = values[index];
                                values[index] = swappedValue;
                                index--;
                            }
                            table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            index++;
                        }
                        increment = 1;
                        this.growthLeft = HashTables.loadedCapacity(this.capacity) - this.size;
                    } else {
                        increment = 1;
                        // Grows the table and reinserts every full slot; size is left unchanged
                        // because the entry count stays the same.
                        int newCapacity = HashTables.nextCapacity(this.capacity);
                        long[] oldMetadata = this.metadata;
                        int[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldCapacity = this.capacity;
                        allocate(newCapacity);
                        long[] newMetadata = this.metadata;
                        int[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newMask = this.capacity;
                        for (int i = 0; i < oldCapacity; i++) {
                            // A control byte below 128 marks a full slot.
                            if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                int oldKey = oldKeys[i];
                                int oldHashCode = Integer.hashCode(oldKey) * -862048943;
                                int oldHash = oldHashCode ^ oldHashCode << 16;
                                int newSlot = findEmptySlot(oldHash >>> 7);
                                int newWordIndex = newSlot >> 3;
                                int newShift = (newSlot & 7) << 3;
                                // For slots in the first group, the updated word is also copied
                                // into the trailing clone word; for other slots the computed index
                                // equals newWordIndex, so the second write changes nothing.
                                newMetadata[(newSlot - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[newWordIndex] = newMetadata[newWordIndex] & ~(255L << newShift)
                                        | (long) (oldHash & 0x7f) << newShift;
                                newKeys[newSlot] = oldKey;
                                newValues[newSlot] = oldValues[i];
                            }
                        }
                    }
                    // The slot is looked up again because rehashing or growing has changed the
                    // layout.
                    slot = findEmptySlot(h1);
                } else {
                    increment = 1;
                }
                this.size++;
                int growthLeft = this.growthLeft;
                long[] table = this.metadata;
                int wordIndex = slot >> 3;
                long word = table[wordIndex];
                int shift = (slot & 7) << 3;
                // reusing a deleted slot does not consume growth
                this.growthLeft = growthLeft - ((word >> shift & 0xffL) != 128L ? 0 : increment);
                int capacity = this.capacity;
                // Stores h2 as the slot's control byte and mirrors the word into the clone when
                // the slot lies in the first group.
                table[(slot - 7 & capacity) + (capacity & 7) >> 3] = table[wordIndex] = word & ~(255L << shift) | h2Bits << shift;
                return slot;
            }
            // The probe step grows by 8 each round, so successive groups are visited at offsets
            // +8, +24, +48 and so on, masked to capacity.
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * Returns the first empty or deleted slot along h1's probe sequence; it does not look at keys.
     */
    public final int findEmptySlot(int hash1) {
        int mask = this.capacity;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int bitOffset = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> bitOffset;
            long group = metadata[groupIndex + 1] << 64 - bitOffset & -(long) bitOffset >> 63 | low;
            // Keeps bytes whose top bit is set and lowest bit is clear, which matches 128 and 254
            // but not the 255 sentinel.
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & mask;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    public final void allocate(int capacity) {
        int newCapacity;
        if (capacity > 0) {
            // A positive request is normalized and raised to at least 7 slots; zero uses the
            // shared empty group.
            newCapacity = Math.max(7, HashTables.normalizeCapacity(capacity));
        } else {
            newCapacity = 0;
        }
        this.capacity = newCapacity;
        long[] metadata;
        if (newCapacity == 0) {
            metadata = HashTables.EMPTY_GROUP;
        } else {
            // Allocates one word per eight slots plus one extra word for the sentinel and clone
            // bytes; capacity 7 gives 2 words, capacity 15 gives 3.
            int wordCount = (newCapacity + 15 & ~7) >> 3;
            metadata = new long[wordCount];
            Arrays.fill(metadata, 0, wordCount, -9187201950435737472L);
        }
        this.metadata = metadata;
        int index = newCapacity >> 3;
        long word = metadata[index];
        long sentinel = 255L << ((newCapacity & 7) << 3);
        metadata[index] = word & ~sentinel | sentinel;
        // size is carried over unchanged, so during growth the budget already accounts for entries
        // that are about to be reinserted.
        this.growthLeft = HashTables.loadedCapacity(this.capacity) - this.size;
        this.keys = new int[newCapacity];
        this.values = new Object[newCapacity];
    }

    public IntObjectMap() {
        // The default constructor requests room for 6 entries.
        this(6);
    }

    public final Object remove(int key) {
        int hashCode = Integer.hashCode(key) * -862048943;
        int hash = hashCode ^ hashCode << 16;
        int h2 = hash & 0x7f;
        int mask = this.capacity;
        int probeOffset = hash >>> 7 & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int bitOffset = (probeOffset & 7) << 3;
            long low = metadata[groupIndex] >>> bitOffset;
            long group = metadata[groupIndex + 1] << 64 - bitOffset & -(long) bitOffset >> 63 | low;
            long matches = h2 * 72340172838076673L ^ group;
            long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (bits != 0L) {
                    index = (Long.numberOfTrailingZeros(bits) >> 3) + probeOffset & mask;
                    if (this.keys[index] != key) {
                        bits &= bits - 1L;
                        continue;
                    }
                } else {
                    // The key is absent only once a group containing an empty slot has been
                    // scanned with no match; otherwise probing moves on to the next group.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & mask;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    this.size--;
                    long[] table = this.metadata;
                    int capacity = this.capacity;
                    int wordIndex = index >> 3;
                    int shift = (index & 7) << 3;
                    // marks the slot as deleted
                    table[(index - 7 & capacity) + (capacity & 7) >> 3] = table[wordIndex] = table[wordIndex] & ~(255L << shift) | 254L << shift;
                    Object[] values = this.values;
                    Object value = values[index];
                    values[index] = null;
                    return value;
                }
                return null;
            }
        }
    }

    public final void put(int key, Object value) {
        // For an existing key the same slot is returned, so put overwrites the value; otherwise a
        // fresh slot is claimed.
        int slot = findOrInsertSlot(key);
        this.keys[slot] = key;
        this.values[slot] = value;
    }
}
