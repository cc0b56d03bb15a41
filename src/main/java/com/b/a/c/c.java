/*
 * For each received line, adds the path given at construction to the shared list when the line
 * holds both "File: " and the wanted file name. It also hands a found message and then every line
 * to com.b.a.a_2.b.
 */
package com.b.a.c;

import java.util.List;

final class c extends com.b.a.b.c
{
    final a_2 p;
    final String m;
    final List n;
    final String o;

    c(final a_2 owner, final String[] array, final String fileName, final List found, final String path) {
        super(array);
        this.p = owner;
        this.m = fileName;
        this.n = found;
        this.o = path;
    }

    // Records the searched path once the listing reports the wanted file there
    @Override
    public final void a(final int n, final String s) {
        // Both substrings must be on the same line. Each such line appends the path again, so the
        // list can hold the same path more than once.
        if (s.contains("File: ") && s.contains(this.m)) {
            this.n.add(this.o);
            com.b.a.a_2.b(this.m + " was found here: " + this.o);
        }
        com.b.a.a_2.b(s);
    }
}
