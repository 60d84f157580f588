/*
 * Empty FileProvider subclass giving the library its own provider class.
 */
package com.obdera.dlupdate;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
