/*
 * Opens two HyperComposers in one shell, then disposes one of them. Calls on the disposed editor
 * throw SWTException with ERROR_WIDGET_DISPOSED, while the other editor keeps its content, both in
 * the shell and after it moves to a second shell.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import mozilla.standin.Standin;

public class LifecycleTest {

	@Test
	public void twoEditorsOpenInAShellAndOneIsDisposed() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			HyperComposer first = new HyperComposer(shell, SWT.NONE);
			HyperComposer second = new HyperComposer(shell, SWT.NONE);
			assertSame(shell, first.getParent());
			first.setContent("<html><body><p>one</p></body></html>");
			second.setContent("<html><body><p>two</p></body></html>");
			assertTrue(first.getContent().contains("<p>one</p>"));
			first.setCursor(SWT.CURSOR_HAND);
			// The SWT hand cursor reaches the engine under the name "pointer", as read back
			// through Standin.cursor.
			assertEquals("pointer", Standin.cursor(first.handle));

			first.dispose();
			try {
				first.selectAll();
				fail("a disposed editor must refuse calls");
			} catch (SWTException e) {
				assertEquals(SWT.ERROR_WIDGET_DISPOSED, e.code);
			}
			assertTrue(second.getContent().contains("<p>two</p>"));

			Shell other = new Shell(display);
			// setParent returns true, and the moved editor still serves its document from the new
			// shell.
			assertTrue(second.setParent(other));
			assertSame(other, second.getParent());
			assertTrue(second.getContent().contains("<p>two</p>"));
			other.dispose();
		} finally {
			// Disposing the shell in finally also disposes any editor still in it, even when an
			// assertion failed.
			shell.dispose();
		}
	}
}
