package org.galveren.swt.composer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * An editor in an open Shell for each test, disposed after it.
 */
public abstract class ComposerTestCase {

	protected Shell shell;
	protected HyperComposer composer;

	@Before
	public void openEditor() {
		// The default Display is shared by every test; only the shell is disposed, and the editor
		// goes with it.
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		composer = new HyperComposer(shell, SWT.NONE);
		shell.setSize(400, 300);
		shell.open();
	}

	@After
	public void closeEditor() {
		shell.dispose();
	}

	/** Replaces the document with one whose body holds the given HTML. */
	protected void load(String body) {
		// The head and empty title are written here so every test starts from the same document
		// shape.
		composer.setContent("<html><head><title></title></head><body>" + body + "</body></html>");
	}
}
