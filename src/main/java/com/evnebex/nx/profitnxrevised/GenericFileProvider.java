/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.evnebex.nx.profitnxrevised;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
