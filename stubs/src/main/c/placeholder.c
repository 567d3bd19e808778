/*
 * Stand-in for one library of the Mozilla runtime (nspr4, plc4, plds4, xpcom, mozjs, gkgfx,
 * gtkxtbin, xpcom_compat): an empty library that only carries the name the program loads.
 */
