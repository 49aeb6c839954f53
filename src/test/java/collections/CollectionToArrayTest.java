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
        assertArrayEquals(new Object[]{"a", "b", "c"}, CollectionToArrayKtKt.toArray(three));
        assertSame(CollectionToArrayKtKt.EMPTY_ARRAY, CollectionToArrayKtKt.toArray(Collections.emptyList()));
    }

    @Test
    public void emptyCollectionNullsTheFirstSlot() {
        Object[] given = {"x", "y"};
        assertSame(given, CollectionToArrayKtKt.toArrayInto(Collections.emptyList(), given));
        assertArrayEquals(new Object[]{null, "y"}, given);
    }

    @Test
    public void largerArrayIsReusedAndNullTerminated() {
        String[] given = {"x", "x", "x", "x", "x"};
        assertSame(given, CollectionToArrayKtKt.toArrayInto(three, given));
        assertArrayEquals(new String[]{"a", "b", "c", null, "x"}, given);
    }

    @Test
    public void smallerArrayGivesANewOneOfTheSameType() {
        Object[] result = CollectionToArrayKtKt.toArrayInto(three, new String[1]);
        assertEquals(String[].class, result.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, result);
    }
}
