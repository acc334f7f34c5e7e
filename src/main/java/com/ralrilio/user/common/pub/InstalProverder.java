/*
 * Subclasses FileProvider without adding or overriding anything.
 */
package com.ralrilio.user.common.pub;

import androidx.core.content.FileProvider;

public class InstalProverder extends FileProvider {
}
