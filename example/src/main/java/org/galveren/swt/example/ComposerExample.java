package org.galveren.swt.example;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.galveren.swt.composer.HyperComposer;

/**
 * Opens a HyperComposer on the HTML file named as the first argument (none: an empty document),
 * makes all of it bold and red, and prints the document and the editor's states.
 */
public class ComposerExample {

	public static void main(String[] args) {
		String html = "";
		if (args.length > 0) {
			try {
				// Bytes are decoded as UTF-8. Malformed sequences become replacement characters
				// rather than failing.
				html = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
			} catch (IOException e) {
				System.err.println("Cannot read " + args[0] + ": " + e);
				// Exits before any Display exists, so there is nothing to dispose on this path.
				System.exit(1);
			}
		}
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		HyperComposer composer = new HyperComposer(shell, SWT.NONE);
		shell.setSize(600, 400);
		shell.open();

		composer.setContent(html);
		// The commands below act on the selection, so selecting everything first makes bold and
		// colour cover the whole document.
		composer.selectAll();
		composer.execCommand(HyperComposer.CMD_BOLD);
		composer.setFontColor("#cc0000");

		System.out.println(composer.getContent());
		System.out.println("CMD_BOLD state: " + composer.queryCommandState(HyperComposer.CMD_BOLD));
		System.out.println("font colour: " + composer.getFontColor());

		// The editor is a child of the shell and goes with it. The display is disposed last.
		shell.dispose();
		display.dispose();
	}
}
