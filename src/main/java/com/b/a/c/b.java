/*
 * Passes each received line to com.b.a.a_2.b, then appends that same line to the list given at
 * construction.
 */
package com.b.a.c;

import java.util.List;

final class b extends com.b.a.b.c
{
    final a_2 n;
    final List m;

    b(a_2 owner, String strings[], List list)
    {
        super(strings);
        n = owner;
        m = list;
    }

    @Override
    public final void b(int i, String line)
    {
        com.b.a.a_2.b(line);
        m.add(line);
    }
}
