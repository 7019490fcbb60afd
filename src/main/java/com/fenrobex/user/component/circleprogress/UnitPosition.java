package com.fenrobex.user.component.circleprogress;

/**
 * Placement of the unit text in the progress view: top, bottom, or one of four corners.
 */
public enum UnitPosition
{

  /** Displays the progress' unit text on the top */
  TOP,
  /** Displays the progress' unit text at the bottom */
  BOTTOM,
  /** Displays the progress' unit text on the left top */
  LEFT_TOP,
  /** Displays the progress' unit text on the right top */
  RIGHT_TOP,
  /** Displays the progress' unit text on the left bottom */
  LEFT_BOTTOM,
  /** Displays the progress' unit text on the right bottom */
  RIGHT_BOTTOM
}
