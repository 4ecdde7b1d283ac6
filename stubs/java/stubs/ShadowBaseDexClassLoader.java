package stubs;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for dex loading, which Robolectric does not run: a DexClassLoader
 * loads the classes of its archive as a plain jar, under the given parent.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
	private URLClassLoader jar;

	@Implementation
	protected void __constructor__(String dexPath, File optimizedDirectory,
			String librarySearchPath, ClassLoader parent) throws Exception {
		jar = new URLClassLoader(new URL[] { new File(dexPath).toURI().toURL() }, parent);
	}

	@Implementation
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		return jar.loadClass(name);
	}
}
