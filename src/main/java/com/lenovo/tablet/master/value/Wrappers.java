/*
 * Holds one int, set by the constructor and read through getValue, with no setter.
 */
package com.lenovo.tablet.master.value;

public final class Wrappers
{
    public static final class IntWrapper
    {
        private int value;

        public IntWrapper(int i)
        {
            value = i;
        }

        public final int getValue()
        {
            return value;
        }
    }
}
