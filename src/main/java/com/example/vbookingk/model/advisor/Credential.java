// Stand-in for the maker's com.example.vbookingk.model.advisor.Credential (not in the first commit), written by this project.
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/** One credential of an advisor, as the advisor-info answer lists them. */
public class Credential implements Serializable {
}
