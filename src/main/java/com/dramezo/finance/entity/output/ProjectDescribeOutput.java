/*
 * Wraps a single ProjectDescribe under result, on top of BaseOutput; it is null until set.
 */
package com.dramezo.finance.entity.output;

import com.dramezo.finance.entity.simpleEntity.ProjectDescribe;

public class ProjectDescribeOutput extends BaseOutput {
	private ProjectDescribe result;

	public ProjectDescribe getResult() {
		return result;
	}

	public void setResult(ProjectDescribe result) {
		this.result = result;
	}
}
