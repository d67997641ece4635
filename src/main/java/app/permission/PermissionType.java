package app.permission;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A group of permissions asked for together: its name keys the request count and the "don't ask
 * again" flag; optional permissions may stay denied.
 */
public enum PermissionType
{
	STORAGE("android.permission-group.STORAGE", new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});

	public final String       name;
	public final String[]     permissions;
	public final List<String> optionalPermissions = Collections.emptyList();

	PermissionType(String name, String[] permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}
}
