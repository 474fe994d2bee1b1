package org.fenrenex.util;

import java.io.Serializable;

/**
 * The version of the software that plays a game, such as "1.0".
 */
public class SoftwareVersion implements Serializable {

   private static final long serialVersionUID = 1L;

   private final String version;

   public SoftwareVersion(String version) {
      this.version = version;
   }

   @Override
   public String toString() {
      return version;
   }
}
