/*
 * Checks the pool factories through the Pools.Pool interface. A simple pool calls its factory only
 * when it is empty and hands released objects back. A thread-safe pool keeps at most its given
 * size. The list pool empties each list it takes back.
 */
package com.bumptech.glide.util.factorypool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void emptyPoolBuildsAndReleasedObjectsComeBack() {
        // A one-element array lets the lambda count factory calls. The count stays at 2 after the
        // reuse, which shows the released object came back instead of a new one being built.
        int[] built = {0};
        Pools.Pool<Item> pool = FactoryPools.simple(() -> {
            built[0]++;
            return new Item();
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertEquals(2, built[0]);
        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
        assertEquals(2, built[0]);
    }

    @Test
    public void threadSafePoolKeepsOnlyItsSize() {
        Pools.Pool<Item> pool = FactoryPools.threadSafe(1, Item::new);
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertTrue(pool.release(a));
        // With size 1, the slot already holds a, so releasing b reports false.
        assertFalse(pool.release(b));
    }

    @Test
    public void listPoolResetsListsOnRelease() {
        Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
