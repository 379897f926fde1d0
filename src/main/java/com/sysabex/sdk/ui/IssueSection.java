package com.sysabex.sdk.ui;

/**
 * A part of the issue form that scrollToSection can bring into view.
 */
enum IssueSection {
    Details, Description, Attachments
}
