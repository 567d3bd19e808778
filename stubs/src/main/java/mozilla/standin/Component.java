package mozilla.standin;

/**
 * Part of the stand-in for the Mozilla engine: an engine object. It answers QueryInterface for the
 * interfaces it names (and their bases); a vtable call on it runs its Java method of the same name
 * as the binding's method (or "Interface_Method" where two of its interfaces share a name).
 */
interface Component {

	String[] interfaces();
}
