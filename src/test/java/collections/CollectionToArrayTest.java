/*
 * Pins down toArray and toArrayInto against the Collection.toArray contract: a fresh copy of the
 * elements, one shared empty array, and a caller's array filled with a null after the last
 * element.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionToArrayTest {
    private final List<String> three = Arrays.asList("a", "b", "c");

    @Test
    public void toArrayCopiesElementsAndSharesTheEmptyArray() {
        assertArrayEquals(new Object[]{"a", "b", "c"}, CollectionToArrayKt.toArray(three));
        // Uses assertSame, not equals, because every empty collection must return the one
        // EMPTY_ARRAY instance.
        assertSame(CollectionToArrayKt.EMPTY_ARRAY, CollectionToArrayKt.toArray(Collections.emptyList()));
    }

    @Test
    public void emptyCollectionNullsTheFirstSlot() {
        Object[] given = {"x", "y"};
        assertSame(given, CollectionToArrayKt.toArrayInto(Collections.emptyList(), given));
        // Only slot 0 is nulled, and the rest of the given array is left as it was.
        assertArrayEquals(new Object[]{null, "y"}, given);
    }

    @Test
    public void largerArrayIsReusedAndNullTerminated() {
        String[] given = {"x", "x", "x", "x", "x"};
        assertSame(given, CollectionToArrayKt.toArrayInto(three, given));
        // Slot 3, just after the three elements, becomes null, and slot 4 keeps its old x.
        assertArrayEquals(new String[]{"a", "b", "c", null, "x"}, given);
    }

    @Test
    public void smallerArrayGivesANewOneOfTheSameType() {
        Object[] result = CollectionToArrayKt.toArrayInto(three, new String[1]);
        // The new array takes the given array's runtime component type, here String rather than
        // Object.
        assertEquals(String[].class, result.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, result);
    }
}
