package com.fenrobex.user.component.circleprogress;

/**
 * Text display modes for the circular progress view
 */
public enum TextMode
{
  /** Display custom text */
  TEXT,
  /** Display status in percent */
  PERCENT,
  /** Display the progress' current value */
  VALUE,
  /** Don't display any texts within the progress view */
  NONE;
}
