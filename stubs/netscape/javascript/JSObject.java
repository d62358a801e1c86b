// Stand-in for the browser plug-in's JavaScript bridge and the hosting page's script.
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;
import java.util.stream.Collectors;

public class JSObject {
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Stands in for the page's function of that name: prints the call on standard output.
	 */
	public Object call(String name, Object[] args) {
		System.out.println(name + "(" + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ")) + ")");
		// This is always null; the real call returns the function's result.
		return null;
	}
}
